/*
 * Receiver to which EventRecorder hands each validated event.
 */
package com.obtezo.sdk.analytics;

public interface EventSink {

	void accept(BaseEvent event);

}
