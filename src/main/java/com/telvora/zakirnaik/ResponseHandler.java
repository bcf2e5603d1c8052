package com.telvora.zakirnaik;

/**
 * Receives the raw response text of a MediaRequest, on the UI thread.
 */
public interface ResponseHandler {

	void requestReceived(String response);
}
