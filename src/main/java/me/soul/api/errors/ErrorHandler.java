/*
 * Reports an exception on the console and records it once per origin. Construction stores the
 * class and exception, takes the first stack frame whose text contains the class's canonical name
 * as the origin, builds an ID from both, and at once runs executeError with debug and store on.
 * Storing goes through the shared ErrorsManager, which refuses a handler whose ID is already
 * stored, so only the first error from a given frame is kept.
 */
package me.soul.api.errors;

import java.util.ArrayList;
import java.util.List;

import me.soul.api.SchematicAPI;

public class ErrorHandler {

	private Class<?> errorClass;
	private Exception exception;
	/**
	 * These are read when the object is built, so SchematicAPI's instance and its initializer must
	 * already exist before any error is reported.
	 */
	private SchematicAPI plugin = SchematicAPI.getInstance();
	private String prefix = "[Error Management System] ";
	private boolean debug = true, store = true;
	private ErrorsManager errorsManager = plugin.getInitializer().getErrorsManager();
	private String errorID, errorLine;

	public ErrorHandler(final Class<?> errorClass, final Exception exception) {
		this.setErrorClass(errorClass);
		this.setException(exception);
		this.errorLine = getErrorLines().get(0);
		this.setErrorID(errorClass.getCanonicalName() + "_" + errorLine);
		executeError(debug, store);
	}

	public Class<?> getErrorClass() {
		return errorClass;
	}

	private void setErrorClass(Class<?> errorClass) {
		this.errorClass = errorClass;
	}

	public Exception getException() {
		return exception;
	}

	private void setException(Exception exception) {
		this.exception = exception;
	}

	private List<String> getErrorLines() {
		List<String> errorLines = new ArrayList<String>();
		for (StackTraceElement s : getException().getStackTrace()) {
			// Substring match, so frames of nested classes, whose names start with the canonical
			// name, are collected too.
			if (s.toString().contains(getErrorClass().getCanonicalName())) {
				errorLines.add(s.toString());
			}
		}
		return errorLines;
	}

	public void executeError(boolean debug, boolean store) {
		if (debug) {
			String toDebug = prefix + "Got an error in class " + this.getErrorClass().getName() + ": \n" + this.getException().getMessage();
			List<String> errors = getErrorLines();
			for (int i = 0; i < errors.size(); i++) {
				if (i == 0) {
					toDebug = toDebug + "\n Error line " + errors.get(i);
				} else {
					toDebug = toDebug + "\n Which is called in " + errors.get(i);
				}
			}
			System.out.println(toDebug);
		}
		if (store && !errorsManager.existSimiliar(this)) {
			errorsManager.storeError(this);
			// The new handler is last in the list, so size minus one is its index; with one stored
			// error the message says 'error show 0'.
			System.out.println(prefix + "An error has been stored, type 'error show " + (errorsManager.getErrors().size() - 1) + "' to check");
		}
	}

	public String getErrorID() {
		return errorID;
	}

	private void setErrorID(String errorID) {
		this.errorID = errorID;
	}

}
