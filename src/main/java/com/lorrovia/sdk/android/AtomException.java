/*
 * Unchecked exception carrying an optional integer code; the code-only constructor takes its
 * message from Errors.getErrorMessage.
 */
package com.lorrovia.sdk.android;

public class AtomException extends RuntimeException {

	static final long serialVersionUID = 1L;

	/**
	 * Left at 0 by every constructor that takes no code.
	 */
	private int errorCode;

	public AtomException() {
		super();
	}

	public AtomException(int errorCode) {
		super(Errors.getErrorMessage(errorCode));
		this.errorCode = errorCode;
	}

	public AtomException(String message) {
		super(message);
	}

	public AtomException(String message, int errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	public AtomException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * A call such as new AtomException("x", 5) picks the (String, int) constructor, so 5 becomes
	 * the code, not a format argument.
	 */
	public AtomException(String message, Object... args) {
		this(String.format(message, args));
	}

	public AtomException(Throwable cause) {
		super(cause);
	}

    /**
     *
     * @param message error message
     * @param code error code
     */
	public static void sendException(String message, int code){
	}

	public int getCode() {
		return errorCode;
	}

	@Override
	public String toString() {
		return this.getMessage();
	}

}
