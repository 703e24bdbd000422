package com.welnevo.go2bus.data

class NextStop(val wait: Wait, val zone: Zone?)
