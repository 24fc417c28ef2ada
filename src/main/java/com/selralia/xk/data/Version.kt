/*
 * Declares the type Version with no fields or behaviour of its own.
 */
package com.selralia.xk.data

class Version
