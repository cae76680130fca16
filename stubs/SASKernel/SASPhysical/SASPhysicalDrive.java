/*
 * Stand-in for the RAID controller's physical drive (the device is not rebuilt). Its values are the
 * "pd.<deviceId>." keys of the controller description; fireOperation records the operation.
 */
package SASKernel.SASPhysical;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import SASKernel.Operations.OperationDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class SASPhysicalDrive {
	/** The operations carried out on this drive, in order. */
	public final List<OperationDetails> firedOperations = new ArrayList<OperationDetails>();
	private final Properties description;
	private final int deviceId;
	private AllowedOperations allowedOperations;

	public SASPhysicalDrive(Properties description, int deviceId) {
		this.description = description;
		this.deviceId = deviceId;
		updateAllAllowedOperations();
	}

	private int value(String key) {
		return Integer.parseInt(description.getProperty("pd." + deviceId + "." + key, "0").trim());
	}

	public int getDeviceId() {
		return deviceId;
	}

	public int getState() {
		return value("state");
	}

	public int getMediaType() {
		return value("mediaType");
	}

	public int getSize() {
		return value("size");
	}

	public int getReservedSize() {
		return value("reserved");
	}

	public boolean isFDECapable() {
		return value("fde") == 1;
	}

	public boolean isSFM() {
		return value("sfm") == 1;
	}

	/** The operations the controller lists for this drive: the "ops" entries, opcode:name. */
	public List<OperationDetails> getOperations() {
		List<OperationDetails> operations = new ArrayList<OperationDetails>();
		for (String entry : description.getProperty("pd." + deviceId + ".ops", "").split(",")) {
			String[] parts = entry.split(":", 2);
			if (parts.length == 2)
				operations.add(new OperationDetails(Integer.decode(parts[0].trim()), parts[1].trim(), "", null));
		}
		return operations;
	}

	public Information getInformation() {
		return new Information();
	}

	public Information getSMARTInfo() {
		return new Information();
	}

	public AllowedOperations getAllAllowedOperations()
			throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException {
		return allowedOperations;
	}

	public void updateAllAllowedOperations() {
		allowedOperations = new AllowedOperations();
	}

	public void fireOperation(OperationDetails operation)
			throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException {
		if (getState() == 1)
			throw new VKOperationFailedException("drive " + deviceId + " is unconfigured bad");
		firedOperations.add(operation);
		System.out.println(String.format("controller: drive %d <- operation 0x%X argument %d", deviceId,
				operation.getOpcode(), operation.getArgument()));
	}

	/** The drive's information: one view over the description serves each part that is read. */
	public class Information {
		public Information getproperties_MR_PD_INFO() {
			return this;
		}

		public Information getSecurity_MR_PD_INFO() {
			return this;
		}

		public Information getstate_MR_PD_INFO1() {
			return this;
		}

		public Information getpdType_MR_PD_INFO1() {
			return this;
		}

		public int getUseSSEraseType() {
			return value("ssEraseType");
		}

		public int getIsEPD() {
			return value("epd");
		}

		public int getLockedUp() {
			return value("lockedUp");
		}

		public boolean getSecured() {
			return value("secured") == 1;
		}

		public boolean getLocked() {
			return value("locked") == 1;
		}

		public boolean getForeign() {
			return value("foreign") == 1;
		}

		public int getisForeign() {
			return value("foreign");
		}
	}

	/** The operations the drive allows, as the description gave them when last read. */
	public class AllowedOperations {
		private final boolean reprovision = value("reprovision") == 1;
		private final boolean eraseNonSED = value("eraseNonSED") == 1;
		private final boolean jbodSecurity = value("jbodSecurity") == 1;

		public boolean isReprovisionAllowed() {
			return reprovision;
		}

		public boolean canStartSecureEraseNonSED() {
			return eraseNonSED;
		}

		public boolean enableSecurityonJBOD() {
			return jbodSecurity;
		}
	}
}
