// Stand-in for the object-storage (OBS) SDK's response base class, repackaged under the analytics
// SDK; only FetchJobResult (unused) extends it. No member of it is used.
package com.obtezo.sdk.core.hwobs.obs.services.model;

public class HeaderResponse {
}
