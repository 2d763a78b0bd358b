/*
 * Stand-in for the Chromium support-library boundary interface of a document-start script handler.
 */
package org.chromium.support_lib_boundary;

public interface ScriptHandlerBoundaryInterface {
}
