// Stand-in for the host framework's error nodes: where in the channel's flow an error was caught.
package com.quicksdk.ex;

public enum ExNode {
    INIT, EXIT
}
