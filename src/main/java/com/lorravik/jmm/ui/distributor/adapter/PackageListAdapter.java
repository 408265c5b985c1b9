/*
 * Declares an empty public class with no fields and no methods.
 */
package com.lorravik.jmm.ui.distributor.adapter;

public class PackageListAdapter {
}
