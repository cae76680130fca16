/*
 * Stand-in for the RAID controller's logical drive (the device is not rebuilt). Its values are the
 * "ld.<targetId>." keys of the controller description; fireOperation records the operation.
 */
package SASKernel.SASLogical;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import SASKernel.Operations.OperationDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class SASLogicalDrive {
	/** The operations carried out on this logical drive, in order. */
	public final List<OperationDetails> firedOperations = new ArrayList<OperationDetails>();
	private final Properties description;
	private final int targetId;

	public SASLogicalDrive(Properties description, int targetId) {
		this.description = description;
		this.targetId = targetId;
	}

	private String text(String key) {
		return description.getProperty("ld." + targetId + "." + key, "0").trim();
	}

	public int getArray() {
		return Integer.parseInt(text("array"));
	}

	/** The size in GB that this logical drive uses on each of its drives. */
	public int getSize() {
		return Integer.parseInt(text("size"));
	}

	/** The device ids of its drives, in order. */
	public int[] getDriveIds() {
		String[] ids = text("drives").split(",");
		int[] driveIds = new int[ids.length];
		for (int i = 0; i < ids.length; i++)
			driveIds[i] = Integer.parseInt(ids[i].trim());
		return driveIds;
	}

	public Information getInformation() {
		return new Information();
	}

	public SASLogicalDriveOperationsAllowed getAllAllowedOperations()
			throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException {
		return new SASLogicalDriveOperationsAllowed(text("delete").equals("1"), text("fgi").equals("1"));
	}

	public void fireOperation(OperationDetails operation)
			throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException {
		firedOperations.add(operation);
		System.out.println(String.format("controller: virtual disk %d <- operation 0x%X argument %d", targetId,
				operation.getOpcode(), operation.getArgument()));
	}

	/** The logical drive's information: one view serves each part that is read. */
	public class Information {
		public Information getldConfig() {
			return this;
		}

		public Information getproperties() {
			return this;
		}

		public Information getldRef() {
			return this;
		}

		public int gettargetId() {
			return targetId;
		}
	}
}
