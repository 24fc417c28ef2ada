/*
 * Declares the type Rsp with no fields or behaviour of its own.
 */
package com.selralia.xk.data

class Rsp
