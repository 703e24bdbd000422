package com.welnevo.go2bus.data.monatana

class MontanaBalloon
