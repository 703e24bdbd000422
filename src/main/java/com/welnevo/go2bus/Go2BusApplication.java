package com.welnevo.go2bus;

import b.n.b_2;

public class Go2BusApplication extends b_2 {
}
