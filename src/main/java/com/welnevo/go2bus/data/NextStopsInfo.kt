/*
 * Holds nothing: it has no fields, constructor parameters or methods.
 */
package com.welnevo.go2bus.data

class NextStopsInfo
