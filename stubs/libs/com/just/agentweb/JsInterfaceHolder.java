// Stand-in for AgentWeb 4.x (com.just.agentweb:agentweb), which no registry serves here.
// Written from this app's calls: exposes Java objects to the page's JavaScript.
package com.just.agentweb;

public interface JsInterfaceHolder {
    JsInterfaceHolder addJavaObject(String name, Object o);
}
