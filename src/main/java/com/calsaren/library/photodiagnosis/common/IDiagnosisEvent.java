/*
 * Handler that receives string data and returns a string result.
 */
package com.calsaren.library.photodiagnosis.common;

public interface IDiagnosisEvent {
    
    String handleEvent(String data);
}
