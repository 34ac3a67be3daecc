package colony.client;

/*
 * "Connect" tab for the colony client.
 */
public class GameConnectPanel extends ConnectPanel {	
}
