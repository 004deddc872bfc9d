// Stand-in for the ad SDK's (Pangle / CSJ) portrait stub activity, which this project only names in
// an `is` check (SystemBarUtil, SystemBarStyler). No ad SDK runs here.
package com.bytedance.sdk.openadsdk.stub.activity;

import android.app.Activity;

public class Stub_Standard_Portrait_Activity extends Activity {
}
