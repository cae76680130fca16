/* Stand-in for the RAID controller's kernel layer (the device is not rebuilt): the VKInvalidOperationException it raises. */
package KernelExceptions;

public class VKInvalidOperationException extends Exception {
}
