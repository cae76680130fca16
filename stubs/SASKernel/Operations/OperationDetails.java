/* Stand-in for the RAID controller's kernel layer (the device is not rebuilt): an operation sent to a device. */
package SASKernel.Operations;

public class OperationDetails {
	private final int opcode;
	private final String name;
	private Object param;
	private int argument;

	public OperationDetails(int opcode, Object param) {
		this(opcode, "", "", param);
	}

	public OperationDetails(int opcode, String name, String description, Object param) {
		this.opcode = opcode;
		this.name = name;
		this.param = param;
	}

	public int getOpcode() {
		return opcode;
	}

	public String getName() {
		return name;
	}

	public Object getParam() {
		return param;
	}

	public void setParam(Object param) {
		this.param = param;
	}

	public int getArgument() {
		return argument;
	}

	public void setArgument(int argument) {
		this.argument = argument;
	}
}
