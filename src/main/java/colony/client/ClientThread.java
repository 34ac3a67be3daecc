/*
 * Protocol side of the client's connection: each message is an array whose first element is a tag
 * from Constants and whose rest is payload. Requests go out through output; replies come back
 * through handleBuffer, which turns them into calls on ClientPanel. On connect the subclass's
 * startupActivities sends its opening requests and a daemon timer starts pinging; closing cancels
 * that timer before the base class closes. Subclasses handle their own tags and pass the rest
 * here.
 */
package colony.client;

import colony.engine.Constants;

import commonThread.ObjectClientThread;

import java.io.Serializable;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import tournament.Engine;
import tournament.Match;
import tournament.MatchFactory;
import tournament.TournamentFactory;
import tournament.Transcript;

public abstract class ClientThread extends ObjectClientThread {
	/**
	 * Prebuilt one-tag messages, reused by every send of that request.
	 */
	private static final Serializable[]
		SERVER_STATUS_REQ={Constants.SERVER_STATUS_REQ},
		ENGINE_STATUS_REQ={Constants.ENGINE_STATUS_REQ},
		TOURNAMENT_DUMP_REQ={Constants.TOURNAMENT_DUMP_REQ},
		CLOCK_TICK_ACK={Constants.CLOCK_TICK_ACK},
		PING={Constants.PING};
		
	protected Client client;
	protected ClientPanel clientPanel;
	/** sends PING every refreshInterval ms while connected, so the server keeps an idle connection;
	 * the PONG answer needs nothing done */
	private final Timer pinger=new Timer(true);
	private final long refreshInterval;
	protected boolean getConnection(){
		if (super.getConnection()){
			startupActivities();
			clientPanel.setConnected(socket.getInetAddress().toString());
			// First ping one interval after connecting, then one per interval.
			pinger.schedule(new TimerTask(){
				public void run(){
					output(PING, 1);
				}
			}, refreshInterval, refreshInterval);
			return true;
		}
		else {
			clientPanel.setFailedConnection();
			return false;
		}
	}
	protected abstract void startupActivities();
	protected boolean closeConnection(){
		pinger.cancel();
		if (super.closeConnection()){
			clientPanel.setDisconnected();
			client.stopClientThread();
			return true;
		}
		return false;
	}
	public void sendServerStatusReq(){
		output(SERVER_STATUS_REQ, 1);
	}
	public void sendEngineStatusReq(){
		output(ENGINE_STATUS_REQ, 1);
	}
	public void sendTournamentDumpReq(){
		output(TOURNAMENT_DUMP_REQ, 1);
	}
	public void sendClockTickAck(){
		output(CLOCK_TICK_ACK, 1);
	}
	public synchronized void terminate(){
		// Tells the server before the base class ends the thread.
		output(new Serializable[]{Constants.SERVER_DISCONNECT_REQ}, 1);		
		super.terminate();
	}
	
	protected void print(String msg){
		clientPanel.printLog(msg);
	}
	protected void error(String msg){
		clientPanel.printLog(msg);
	}	
	/**
	 * Tags matched nowhere in this chain are ignored.
	 */
	protected void handleBuffer(Object[] buf, int arrayLength){
		if (buf[0].equals(Constants.SERVER_STATUS_ACK)){
			// A status value not listed leaves the label unchanged.
			if (buf[1].equals(Constants.SERVER_IDLE))
				clientPanel.setServerStatus("Idle");
			else if (buf[1].equals(Constants.SERVER_PLAYING_TOURNAMENT))
				clientPanel.setServerStatus("Playing tournament");
			else if (buf[1].equals(Constants.SERVER_PLAYING_TRANSCRIPT))
				clientPanel.setServerStatus("Playing transcript");
		}
		else if (buf[0].equals(Constants.ENGINE_STATUS_ACK)){
			// These exact texts matter: GameClientPanel.setEngineStatus compares against them.
			if (buf[1].equals(Engine.IDLE))
				clientPanel.setEngineStatus("Idle");
			else if (buf[1].equals(Engine.RUNNING))
				clientPanel.setEngineStatus("Playing tournament");
			else if (buf[1].equals(Engine.PAUSED_RUNNING))
				clientPanel.setEngineStatus("Paused tournament");
			else if (buf[1].equals(Engine.PAUSED_PLAYING))
				clientPanel.setEngineStatus("Paused transcript");
			else if (buf[1].equals(Engine.PLAYING))
				clientPanel.setEngineStatus("Playing transcript");
		}
		else if (buf[0].equals(Constants.TOURNAMENT_DUMP_ACK)){
			clientPanel.setTournMatches(
				(TournamentFactory)buf[1],
				(Vector)buf[2],
				(MatchFactory)buf[3],
				(Transcript)buf[4]);
		}
		else if (buf[0].equals(Constants.CLIENT_DISCONNECT_REQ)){
			//the server requested the disconnection
			super.terminate();
		}
		else if (buf[0].equals(Constants.MATCH_UPDATE)){
			clientPanel.updateMatch((Match)buf[1]);
		}
		else if (buf[0].equals(Constants.CLOCK_TICK)){
			// The tick number arrives boxed as a Long.
			long clockTickNum=((Long)buf[1]).longValue();
			clientPanel.resetSubticks(clockTickNum);
		}		
	}
	public ClientThread(String ip, int port, int maxRecvPacketLength, long refreshInterval, Client parent, ClientPanel parentPanel){
		super(ip, port, maxRecvPacketLength);
		this.refreshInterval=refreshInterval;
		client=parent;
		clientPanel=parentPanel;
	}
}
