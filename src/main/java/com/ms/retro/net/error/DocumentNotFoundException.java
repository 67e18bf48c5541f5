/*
 * Checked exception that carries only the fixed message "No such document."
 */
package com.ms.retro.net.error;

public class DocumentNotFoundException extends Exception {
    public DocumentNotFoundException() {
        super("No such document.");
    }
}
