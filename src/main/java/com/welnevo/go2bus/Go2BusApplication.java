package com.welnevo.go2bus;

import androidx.multidex.MultiDexApplication;

public class Go2BusApplication extends MultiDexApplication {
}
