/*
 * Singleton that holds the GetProvider a host registers; getProvider asks that provider for the
 * IDiagnosisEvent on every call and returns null until one is set.
 */
package com.calsaren.library.photodiagnosis.common;

public class EventProvider {

    private EventProvider() {
    }

    private static class HOLDER {
        static final EventProvider INSTANCE = new EventProvider();
    }

    public static EventProvider getInstance(){
        return HOLDER.INSTANCE;
    }

    private GetProvider getProvider;
    
    public void setProvider(GetProvider getProvider){
        this.getProvider = getProvider;
    }

    public IDiagnosisEvent getProvider(){
        return getProvider != null ? getProvider.getInstance() : null;
    }
 }
