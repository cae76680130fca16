/* Stand-in for the RAID controller's kernel layer (the device is not rebuilt): a notification it sends. */
package KernelServices;

public class NotifyObject {
	private final int code;

	public NotifyObject(int code) {
		this.code = code;
	}

	public int getNotifyCode() {
		return code;
	}
}
