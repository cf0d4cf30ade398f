/*
 * Declares an empty package-private abstract base for raw Comparator implementations.
 */
package com.raldelix.djanguipay.adapter;

import java.util.Comparator;

abstract class AbstractItemComparator implements Comparator {
}
