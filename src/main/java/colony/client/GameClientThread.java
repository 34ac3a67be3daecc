/*
 * Game client connection: adds game tags to the base protocol and forwards each game event to the
 * panel's ClientEngine, passing every other tag to ClientThread. On connect it asks for server
 * status, engine status, the tournament and the game state, in that order.
 */
package colony.client;

import colony.common.MapPoint;
import colony.common.Moniker;
import colony.engine.Constants;
import colony.engine.Map;

import java.io.Serializable;
import java.util.HashMap;

public class GameClientThread extends ClientThread{
	private GameClientPanel parent;
	
	protected void startupActivities(){
		sendServerStatusReq();
		sendEngineStatusReq();
		sendTournamentDumpReq();
		sendGameDumpReq();
	}
	public void sendGameDumpReq(){
		output(new Serializable[]{Constants.GAME_DUMP_REQ}, 1);
	}

	protected void handleBuffer(Object[] buf, int arrayLength){
		if (buf[0].equals(Constants.GAME_DUMP_ACK)){
			Map map = (Map)buf[1];
			// A game dump carries the map, the cycle count boxed as Long and a HashMap of
			// factories.
			long clockCycles = ((Long)buf[2]).longValue();
			HashMap factories = (HashMap)buf[3];
			clientPanel.clientEngine.receiveGameDump(map,
				clockCycles, factories);
		}
		else if (buf[0].equals(Constants.CREATE_PHYSICAL_OBJECT)){
			String type = (String)buf[1];
			String name = (String)buf[2];
			String side = (String)buf[3];
			MapPoint position = (MapPoint)buf[4];
			int hitPoints = ((Integer)buf[5]).intValue();			
			clientPanel.clientEngine.createPhysicalObject(
				type, name, side, position, hitPoints);
		}
		else if (buf[0].equals(Constants.DESTROY_PHYSICAL_OBJECT)){
			Moniker subject = (Moniker)buf[1];
			clientPanel.clientEngine.destroyPhysicalObject(subject);
		}
		else if (buf[0].equals(Constants.USE_ABILITY)){
			Moniker abilityName = (Moniker)buf[1];
			Moniker userID = (Moniker)buf[2];
			Moniker targetName = (Moniker)buf[3];
			Object targetProperty = buf[4];
			// The message carries the ability before the user; this call takes the user first.
			clientPanel.clientEngine.useAbility(
				userID, abilityName, targetName, targetProperty);
		}
		else if (buf[0].equals(Constants.UPDATE_PROPERTY)){
			Moniker objID = (Moniker)buf[1];
			Moniker propertyName = (Moniker)buf[2];
			Object newValue = buf[3];
			// The call takes the property name before the object id, the reverse of the message
			// order.
			clientPanel.clientEngine.updateProperty(propertyName, objID, newValue);
		}
		else{
			super.handleBuffer(buf, arrayLength);
		}
	}
	public GameClientThread(String ip, Client parent, ClientPanel parentPanel){
		// Port, packet limit and ping interval all come from Constants.
		super(ip, Constants.GAME_SERVER_PORT_NUMBER, Constants.MAX_GAME_SERVER_PACKET_LENGTH,
			Constants.GAME_REFRESH_INTERVAL, parent, parentPanel);
	}
}
