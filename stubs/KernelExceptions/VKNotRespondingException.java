/* Stand-in for the RAID controller's kernel layer (the device is not rebuilt): the VKNotRespondingException it raises. */
package KernelExceptions;

public class VKNotRespondingException extends Exception {
}
