package com.raldelix.djanguipay.server;

/** The server's main screen in light mode: operations are confirmed with OperationHelper.confirmOperationLight. */
public class ServerActivityLigth extends ServerActivity {
}
