package colony.client;

/*
 * Top level class for colony client.
 */
public class GameClient extends Client {
	public ClientThread createClientThread(String ip){
		return new GameClientThread(ip, this, clientPanel);
	}
	public static GameClientThread getThread(){
		return (GameClientThread)clientThread;
	}
	public static void main(String[] argv){
		new GameClient();
	}
	public GameClient(){		
		super("Colony Game Client", new GameClientPanel());
	}
} //End class GameClient.
