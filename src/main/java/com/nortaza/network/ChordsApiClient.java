/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.nortaza.network;

public class ChordsApiClient {

}
