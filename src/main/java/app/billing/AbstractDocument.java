/*
 * Abstract AdapterItem subtype that adds no fields or behaviour of its own.
 */
package app.billing;

import adapter.AdapterItem;

public abstract class AbstractDocument extends AdapterItem {

    public AbstractDocument() {
    }
}
