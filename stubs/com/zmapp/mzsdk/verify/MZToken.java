// Stand-in for the channel SDK's account token (com.zmapp.mzsdk.verify.MZToken); the project only
// logs it.
package com.zmapp.mzsdk.verify;

public class MZToken {
}
