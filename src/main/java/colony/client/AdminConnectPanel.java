package colony.client;

/**
 * This type adds nothing; all its behaviour comes from ConnectPanel.
 */
public class
AdminConnectPanel
	extends ConnectPanel
{
	// behaves exactly like ConnectPanel
}
