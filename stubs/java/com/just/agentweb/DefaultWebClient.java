// Stand-in for AgentWeb's com.just.agentweb.DefaultWebClient: only how a link to another app is opened.
package com.just.agentweb;

public class DefaultWebClient {

    public enum OpenOtherPageWays {
        /** Ask the user before opening the other app (without it the other app opens straight away). */
        ASK
    }
}
