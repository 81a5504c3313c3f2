/* Stand-in for the engine's native library libapollo: empty, so that
   System.loadLibrary("apollo") in MainActivity succeeds off the device. */
