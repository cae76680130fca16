/* Stand-in for the RAID controller's kernel layer (the device is not rebuilt): the VKOperationFailedException it raises. */
package KernelExceptions;

public class VKOperationFailedException extends Exception {
	public VKOperationFailedException(String message) {
		super(message);
	}
}
