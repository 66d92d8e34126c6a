package com.callavo.imindmap.data.service.errors;

/**
 * Class representing an exception raised by a service
 */
public class ServiceException extends RuntimeException
{
	/**
	 * class version identifier
	 */
	private static final long serialVersionUID = 8778853455997310890L;
	
	/**
	 * error message
	 */
	private String errorMessage;
	
	/**
	 * error code
	 */
	private int errorCode;
	
	/**
	 * instance of {@link Exception} that caused this exception to be thrown
	 */
	private Exception cause;
	
	/**
	 * retryable boolean flag
	 */
	private boolean retryable = false;
	
	/**
	 * Creates an instance with the given message
	 * 
	 * @param message exception message
	 */
	public ServiceException(String message) {
		// Only the message is passed to Exception; errorMessage stays null until setErrorMessage
		// is called.
		super(message);
	}
	
	/**
	 * Sets the error message
	 * 
	 * @param message error message
	 */
	public final void setErrorMessage(String message) {
		this.errorMessage = message;
	}
	
	/**
	 * Returns the error message
	 * 
	 * @return error message
	 */
	public final String getErrorMessage() {
		return this.errorMessage;
	}
	
	/**
	 * Sets the error code
	 * 
	 * @param error error code
	 */
	public final void setErrorCode(int error) {
		this.errorCode = error;
	}
	
	/**
	 * Sets the cause of this exception 
	 * 
	 * @param cause cause of the thrown exception
	 */
	public final void setCause(Exception cause) {
		// Also Throwable's cause, so getCause() and stack traces show it.
		this.cause = cause;
		initCause(cause);
	}
	
	/**
	 * 
	 * @return <code>true</code> if the exception's retryable flag is set to true
	 */
	public final boolean isRetryable() {
		return this.retryable;
	}
	
	/**
	 * Marks exception as retryable
	 */
	public final void markRetryable() {
		// One-way: there is no way to clear the flag once it is set.
		this.retryable = true;
	}
}
