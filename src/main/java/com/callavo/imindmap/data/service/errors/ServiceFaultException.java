package com.callavo.imindmap.data.service.errors;

/**
 * Exception describing a fault in the service
 */
public final class ServiceFaultException extends ServiceException
{
	/**
	 * class version identifier
	 */
	private static final long serialVersionUID = 202973056093491412L;

	/**
	 * Constructs an instance of the exception with given error message
	 * @param message error message
	 */
	public ServiceFaultException(String message) {
		// Sets only the message; the code, cause and retryable fields keep their defaults until
		// set separately.
		super(message);
	}
}
