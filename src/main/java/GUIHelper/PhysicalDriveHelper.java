/*
 * Wraps one SASPhysicalDrive for the GUI: it reads the drive's properties, builds the name/value
 * rows of its property view and the Drive N text used in the list and dialog titles, and issues
 * operations on it. As an Observable it tells registered panels after each operation that goes
 * through issueOperation.
 */
package GUIHelper;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import KernelServices.NotifyObject;

import SASKernel.Operations.OperationDetails;
import SASKernel.SASPhysical.SASPhysicalDrive;

import Utils.Resource;

import java.util.List;
import java.util.Observable;

public class PhysicalDriveHelper extends Observable {

	/** The code observers get after an operation is issued through this helper: one that rebuilds the drive's panel. */
	public static final int OPERATION_ISSUED = 1056768;

	private final AdapterHelper parent;
	private final SASPhysicalDrive drive;
	/**
	 * Fetched once in the constructor; getOperationList and getM_opList_size work on this same
	 * list.
	 */
	private final List<OperationDetails> m_opList;

	public PhysicalDriveHelper(AdapterHelper parent, SASPhysicalDrive drive) {
		this.parent = parent;
		this.drive = drive;
		m_opList = drive.getOperations();
	}

	public AdapterHelper getParent() {
		return parent;
	}

	public SASPhysicalDrive getDeviceObject() {
		return drive;
	}

	public SASPhysicalDrive.Information getInformation() {
		return drive.getInformation();
	}

	public int getDeviceID() {
		return drive.getDeviceId();
	}

	public int getmediaType() {
		return drive.getMediaType();
	}

	public boolean isSFM() {
		return drive.isSFM();
	}

	public boolean isFDECapable() {
		return drive.isFDECapable();
	}

	public boolean isSecureForeign() {
		return getInformation().getForeign();
	}

	public boolean isSecureLocked() {
		return getInformation().getLocked();
	}

	public int getSize() {
		return drive.getSize();
	}

	public int getReservedSize() {
		return drive.getReservedSize();
	}

	/**
	 * Gives Drive 8 for device id 8; it is the drive's entry in the list and part of the erase
	 * dialog titles.
	 */
	public String getCopyBackPDText() {
		return Resource.getString("DRIVE_TEXT", "Drive") + " " + getDeviceID();
	}

	public String toString() {
		return getCopyBackPDText();
	}

	/** Name / value pairs of the drive's properties. */
	public String[][] getPropertyList() {
		String yes = Resource.getString("YES_TEXT", "Yes"), no = Resource.getString("NO_TEXT", "No");
		// State 0 reads Unconfigured Good, 1 Unconfigured Bad and any other value Configured;
		// media type 2 reads Flash Module and anything else Disk; EPD reads Yes only when getIsEPD
		// returns 1.
		int state = drive.getState();
		SASPhysicalDrive.Information info = getInformation();
		// The row order is the display order, as in Device ID, 10, State, Configured and so on
		// down to EPD.
		return new String[][] {
				{ Resource.getString("PROPERTY_DEVICE_ID", "Device ID"), String.valueOf(getDeviceID()) },
				{ Resource.getString("PROPERTY_STATE", "State"), state == 0 ? Resource.getString("STATE_UNCONFIGURED_GOOD", "Unconfigured Good")
						: state == 1 ? Resource.getString("STATE_UNCONFIGURED_BAD", "Unconfigured Bad") : Resource.getString("STATE_CONFIGURED", "Configured") },
				{ Resource.getString("PROPERTY_MEDIA_TYPE", "Media Type"), getmediaType() == 2 ? Resource.getString("MEDIA_FLASH_MODULE", "Flash Module") : Resource.getString("MEDIA_DISK", "Disk") },
				{ Resource.getString("PROPERTY_SIZE", "Size"), getSize() + " GB" },
				{ Resource.getString("PROPERTY_FDE_CAPABLE", "FDE Capable"), isFDECapable() ? yes : no },
				{ Resource.getString("PROPERTY_SECURED", "Secured"), info.getSecured() ? yes : no },
				{ Resource.getString("PROPERTY_LOCKED", "Locked"), info.getLocked() ? yes : no },
				{ Resource.getString("PROPERTY_FOREIGN", "Foreign"), info.getForeign() ? yes : no },
				{ Resource.getString("PROPERTY_EPD", "EPD"), info.getIsEPD() == 1 ? yes : no } };
	}

	public List<OperationDetails> getOperationList() {
		return m_opList;
	}

	public int getM_opList_size() {
		return m_opList.size();
	}

	/** Fires the operation on the drive, then tells the observers. */
	public void issueOperation(OperationDetails operation)
			throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException {
		drive.fireOperation(operation);
		// Observable skips notifyObservers unless setChanged came first; if fireOperation throws,
		// neither line runs and no observer hears of it.
		setChanged();
		notifyObservers(new NotifyObject(OPERATION_ISSUED));
	}
}
