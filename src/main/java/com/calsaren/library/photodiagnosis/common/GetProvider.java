/*
 * Supplies the IDiagnosisEvent that EventProvider hands out on each request.
 */
package com.calsaren.library.photodiagnosis.common;

public interface GetProvider {
    
    IDiagnosisEvent getInstance();
}
