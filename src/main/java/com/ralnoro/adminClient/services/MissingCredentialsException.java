/*
 * Unchecked exception signalling that a request cannot proceed until the user supplies
 * credentials, carrying the username and password prompts and the authentication domain to show.
 * getMessage is overridden to return detailMessage, which each constructor sets from its message
 * argument or from the cause's message. The domain is filled only through setAuthDomain, since no
 * constructor sets it, so it stays null unless a caller sets it before throwing.
 */
package com.ralnoro.adminClient.services;

/**
 * Indicates that the user needs to provide prompted credentials in order to
 * proceed with the request.
 */
public class MissingCredentialsException extends RuntimeException {

	
	private static final long serialVersionUID = 1L;
	/**
	 * Returned by getMessage in place of Throwable's own message; it is null after the no-argument
	 * constructor.
	 */
	protected String detailMessage;
	
	protected String usernamePrompt = null;
	protected String passwordPrompt = null;
	protected String authDomain = null;
	
	/**
	 * Constructs a MissingCredentialsException
	 */
    public MissingCredentialsException() {
    }

	/**
	 * Construct a MissingCredentialsException with the specified detail message.
	 * @param message a String containing the detail reason for the exception.
	 */
    public MissingCredentialsException(String message) {
        super(message);
        detailMessage = message;
    }
    
	/**
	 * Construct a MissingCredentialsException with the specified detail message.
	 * @param message a String containing the detail reason for the exception.
	 * @param usernamePrompt a String containing the username prompt.
	 * @param passwordPrompt a String containing the password prompt.        
	 */
    public MissingCredentialsException(String message,String usernamePrompt,String passwordPrompt) {
        super(message);
		detailMessage = message;
		this.usernamePrompt = usernamePrompt;
		this.passwordPrompt = passwordPrompt;
    }

    /**
     * Construct a MissingCredentialsException with the specified cause exception.
     *
     * @param cause the Throwable that caused this MissingCredentialsException
     */
    public MissingCredentialsException(Throwable cause) {
        super(cause);
        // Taking the cause's bare message means getMessage omits the cause class name that
        // Throwable's cause constructor puts in its message; the cause must not be null or this
        // line throws NullPointerException.
        detailMessage=cause.getMessage();
    }
    
    /**
     * Construct a MissingCredentialsException with the specified cause exception.
     *
     * @param cause the Throwable that caused this MissingCredentialsException
	 * @param usernamePrompt a String containing the username prompt.
	 * @param passwordPrompt a String containing the password prompt.        
     */
    public MissingCredentialsException(Throwable cause,String usernamePrompt,String passwordPrompt) {
        super(cause);
        detailMessage=cause.getMessage();
		this.usernamePrompt = usernamePrompt;
		this.passwordPrompt = passwordPrompt;
    }

    /**
     * Construct a MissingCredentialsException with the specified cause exception.
     *
     * @param cause the Throwable that caused this MissingCredentialsException
     * @param message a String containing the detail reason for the exception.     
	 * @param usernamePrompt a String containing the username prompt.
	 * @param passwordPrompt a String containing the password prompt.        
     */
    public MissingCredentialsException(String message, Throwable cause,String usernamePrompt,String passwordPrompt) {
        super(message,cause);
        // When both a message and a cause are given, the given message wins over the cause's.
        detailMessage=message;
		this.usernamePrompt = usernamePrompt;
		this.passwordPrompt = passwordPrompt;
    }
	
	/**
	 * Gets the domain for the requested Identity
	 * @return
	 */
	public String getAuthDomain() {
		// Stays null unless setAuthDomain was called, and JavaExceptionTranslator copies it to the
		// client as it is.
		return authDomain;
	}
	
	/**
	 * Sets the domain for the requested identity
	 * @param domain
	 */
	public void setAuthDomain(String domain) {
		this.authDomain = domain;
	}
	
	public String getUsernamePrompt() {
		return usernamePrompt;
	}

	public void setUsernamePrompt(String usernamePrompt) {
		this.usernamePrompt = usernamePrompt;
	}

	public String getPasswordPrompt() {
		return passwordPrompt;
	}

	public void setPasswordPrompt(String passwordPrompt) {
		this.passwordPrompt = passwordPrompt;
	}
	
	@Override
	public String getMessage() {
		// Also what getLocalizedMessage returns, since Throwable's default implementation
		// delegates to getMessage.
		return detailMessage;
	}
	
}
