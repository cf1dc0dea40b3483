/*
 * Keeps reported errors in insertion order, so a handler's position is the index users type;
 * existSimiliar compares IDs to allow one handler per origin.
 */
package me.soul.api.errors;

import java.util.ArrayList;
import java.util.List;

public class ErrorsManager {

	private List<ErrorHandler> errors;

	public ErrorsManager() {
		errors = new ArrayList<ErrorHandler>();
	}

	public boolean existSimiliar(ErrorHandler error) {
		for (ErrorHandler e : getErrors()) {
			if (e.getErrorID().equals(error.getErrorID())) {
				return true;
			}
		}
		return false;
	}

	public void storeError(ErrorHandler error) {
		getErrors().add(error);
	}

	public List<ErrorHandler> getErrors() {
		return errors;
	}

}
