/* Stand-in for the MSA OAID SDK's native library libmsaoaidsec.so, which its AAR carries and
 * oaid.OaidHelper loads. The Java stand-in (stubs/com/bun/miitmdid) does the SDK's work; this
 * library only has to load. scripts/prepare.py builds it for this machine into target/native. */
int msaoaidsec_stand_in;
