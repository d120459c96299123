/*
 * Measures delay and jitter to a list of test servers by sending timestamped probe packets over
 * ENet connections. testServers loads the pending queue, and startTests drains it, starting one
 * PingTask per server on AsyncTask's thread pool so the servers are probed at the same time. Each
 * task gathers 55 echoed probes and turns them into a trimmed delay average and a jitter
 * percentage. It stores both on the TestServerInfo and reports it through TestResultListener on
 * the main thread.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.lornelia.base.communication.nvstream.enet.EnetConnection;
import com.lornelia.base.communication.nvstream.exception.NvConnException;
import com.lornelia.cloudpcsdk.cloudpc.bean.TestServerInfo;
import com.lornelia.cloudpcsdk.sunmoonlib.util.DateTime;
import com.lornelia.cloudpcsdk.sunmoonlib.util.LogUtil;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;

public class DelayTester {
	
	private boolean useSerialExecutor = false;
	private LinkedList<TestServerInfo> pendingServers;
	private TestResultListener listener;
	private Long startTime;
	private int totalCount;
	private int completedCount;
	/**
	 * Holds this run's tasks for cancelAll. resetServers empties the list, so cancelAll must run
	 * before the next testServers call.
	 */
	private List<PingTask> pingTaskList;

	public DelayTester() {
		pendingServers = new LinkedList();
		pingTaskList = new ArrayList();
	}
	
	public void setListener(TestResultListener listener){
		this.listener = listener;
	}
	public interface TestResultListener{
		void onServerTested(TestServerInfo server);
	}
	public void testServers(List<TestServerInfo> servers) {
		resetServers(servers);
		startTests();
	}
	
	public void startTests() {
		FileLogger.writeLog("testDelay.txt", "\n\n网络测速-时长:---"+ new DateTime(System.currentTimeMillis()).toString() + "\n");
		
		startTime = System.currentTimeMillis();
		completedCount = 0;
		// The total is fixed before the loop below, because poll empties pendingServers.
		totalCount =  pendingServers.size();
		Executor executor ;
		if (useSerialExecutor){
			executor = AsyncTask.SERIAL_EXECUTOR;
		}else{
			executor =  AsyncTask.THREAD_POOL_EXECUTOR;
		}
		
		TestServerInfo server;
		for(;;){
			server = pendingServers.poll();
			if(server==null){
				break;
			}
			PingTask task = new PingTask();
			pingTaskList.add(task);
			task.executeOnExecutor(executor, new TestServerInfo[]{server});
		}
	}
	
	public void cancelAll(){
		for(PingTask task : pingTaskList){
			if(task == null){
				continue;
			}
			task.cancel(true);
			task.cancelMeasure();
		}
		
	}
	public void resetServers(List<TestServerInfo> servers) {
		pendingServers.clear();
		pendingServers.addAll(servers);
		pingTaskList.clear();
	}


	static class PacketSender {

		private final int MAX_BUF_SIZE = 256;
		private final ByteBuffer sendBuffer = ByteBuffer.allocate(MAX_BUF_SIZE).order(ByteOrder.LITTLE_ENDIAN);

		private short type;
		private short length;
		private byte[] payload;

		PacketSender(short type, short length, byte[] payload) {
			this.type = type;
			this.length = length;
			this.payload = payload;
		}

		/**
		 * Rewinds and resets the limit so the buffer can be reused, then writes the 2-byte type
		 * and the first length bytes of payload. Trimming the limit to the position makes
		 * writePacket send exactly 2 + length bytes, which is 18 for a probe.
		 */
		public void sendTo(EnetConnection conn) throws IOException {
			synchronized (sendBuffer) {
				sendBuffer.rewind();
				sendBuffer.limit(sendBuffer.capacity());

				sendBuffer.putShort(this.type);
				sendBuffer.put(this.payload, 0, this.length);

				sendBuffer.limit(sendBuffer.position());
				conn.writePacket(sendBuffer);
			}
		}
	}
	class PingTask extends AsyncTask<TestServerInfo, Object, TestServerInfo> {
		
						
		private EnetConnection connection;
		private long firstTime = 0;
		private long lastTime = 0;
		private long sendTime = 0;
		private boolean cancelled = false;

		/**
		 * In trimmed mode the method sorts the caller's array in place, drops the last (largest)
		 * value and divides the rest by length - 1. For example, 10, 11, 12, 13, 30 gives 46 / 4 =
		 * 11 with integer division. Null or empty input returns 0.
		 */
		private int average(int[] array, boolean isMidAverage) {
			int average = 0;
			if (array == null || array.length == 0) {
				return average;
			}
			if (isMidAverage) {
				Arrays.sort(array);
			}
			int sum = 0;
			String string = "";
			for (int i = 0; i < array.length; i++) {
				string += array[i] + " ";
				if (isMidAverage) {
					if (i == array.length - 1) {
						average = sum / (array.length - 1);
						break;
					}
					sum += array[i];
				} else {
					average = average + array[i];
				}
			}
			if (!isMidAverage) {
				average /= array.length;
			}
			LogUtil.log("ming", "calculateAverage:"+string+",Average:" + average);
			return average;
		}
		
		private int sampleCount = 0;
		private int[] sample = new int[55];
		
		/**
		 * Sends a 16-byte payload (int 16, int 0, the send time in ms) as packet type 0x210, then
		 * reads one reply laid out as type, length, sequence number and echoed time. A sample is
		 * recorded only when the echoed time equals this probe's send time, and the stored value
		 * is half the round trip: 40 ms elapsed stores 20. Otherwise nothing is stored and
		 * measureDelay probes again.
		 */
		private void sendProbe(ByteBuffer buf) throws IOException {
			sendTime = System.currentTimeMillis();
			buf.rewind();
			buf.putInt(16);
			buf.putInt(0);
			buf.putLong(sendTime);

			PacketSender sender  = new PacketSender((short) 0x210, (short)16, buf.array());
			sendPacket(sender);
			
			ByteBuffer receive = connection.readPacket(128, 2000);
			
			ByteBuffer returnValue = ByteBuffer.wrap(receive.array()).order(ByteOrder.LITTLE_ENDIAN);
			returnValue.rewind();
			short type = returnValue.getShort();
			int length = returnValue.getInt();
			
			int sequenceNum = returnValue.getInt();
			long timeReceived = returnValue.getLong();
			if(timeReceived == sendTime){
				long elapsed = System.currentTimeMillis() - sendTime;
				sample[sampleCount] = (int) elapsed / 2;
				sampleCount++;
			}
			
		}
		/**
		 * Returns the standard deviation as a percentage of the trimmed mean; a deviation of 5
		 * around a mean of 20 gives 25. average has already sorted sample, so the loop over length
		 * - 1 entries leaves out the largest sample.
		 */
		private double jitterRatio(TestServerInfo server){
			int average = average(sample,true);
			double sum = 0;
			for(int i = 0 ; i <sample.length-1 ; i++){
				sum += (sample[i]-average) * (sample[i]-average);
			}
			double std = Math.sqrt(sum/(sample.length-1));
			double value = std*100/average;
			FileLogger.writeLog("testDelay.txt", "\n"+server.getTitle()+"("+server.getIp()+") 平均数:"+average+",sum:"+sum+"标准差:"+std+",网络波动系数:"+value);
			return value;
		}
		/**
		 * Splits the 55 samples into 11 consecutive groups of 5, takes the trimmed average of each
		 * group, then the trimmed average of those 11 values. The loop runs to i == 55 so the last
		 * group is averaged without reading past the end of sample.
		 */
		private int logAverageDelay(TestServerInfo server){
			int[] smallAverages = new int[11];
			int index = 0;
			String info = "\n"+server.getTitle()+"("+server.getIp()+") 延时数据("+sample.length+"):";
			int[] tempSmallSample = new int[5];
			String tempAverageInfo = "平均数:"; 
			for(int i = 0 ; i<=sample.length ; i++){
				int smallIndex = i%5;
				if(i!=0 && smallIndex==0){
					smallAverages[index] = average(tempSmallSample,true);
					tempAverageInfo+= "  " +smallAverages[index];
					index++;
				}
				if(i<sample.length){
					tempSmallSample[smallIndex] = sample[i];
					info += "  "+sample[i]; 
				}
			}
			
			int average = average(smallAverages,true);
			FileLogger.writeLog("testDelay.txt", info+tempAverageInfo+"平均延时："+average);
			return average;
		}
		
		/**
		 * Connects, then probes every 50 ms until 55 samples are accepted or cancelMeasure is
		 * called, and stores the delay and jitter on the server. Any exception leaves the delay
		 * empty, and IdcSelector skips servers with an empty delay.
		 */
		protected TestServerInfo measureDelay(TestServerInfo... testServerInfoList) {
			final TestServerInfo testServerInfo = testServerInfoList[0]; 
			try {
				ByteBuffer bbPacket = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
				LogUtil.log("ming", "testDelay:"+testServerInfo.getIp()+","+testServerInfo.getPort());
				connection = EnetConnection.connection(testServerInfo.getIp(), Integer.valueOf(testServerInfo.getPort()),2000);
				for(;;){
					if(cancelled){
						return testServerInfo;
					}
					sendProbe(bbPacket);
					SystemClock.sleep(50);
					if(sampleCount>=55){
						break;
					}
				}
				testServerInfo.setDelay("" + logAverageDelay(testServerInfo));
				testServerInfo.setNetFluctuate(jitterRatio(testServerInfo));
				return testServerInfo;
			} catch (Exception e) {
				testServerInfo.setDelay("");
				LogUtil.log("ming", "testDelay:"+testServerInfo.getTitle()+testServerInfo.getIp()+","+testServerInfo.getPort()+","+e.getMessage());
			}
			return testServerInfo;
		}
		
		public void cancelMeasure() {
			cancelled = true;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Called on the main thread after completion or cancellation. It resets the sample count,
		 * closes the connection ignoring errors, and reports the result only if the task was not
		 * cancelled.
		 */
		protected void onMeasured(TestServerInfo info){
			sampleCount = 0;
			try {
				connection.close();
			}catch(Exception e){
			}
			if(listener!=null && !cancelled){
				listener.onServerTested(info);
			}
			completedCount++;
			if (!cancelled && completedCount == totalCount-1) {
				LogUtil.log("ming", "testNet used :"+(System.currentTimeMillis()-startTime)
						+" time,availableCpuCount:"+Runtime.getRuntime().availableProcessors());
			}
		}
		
		/**
		 * Pumping the socket and writing happen under one lock on the task. A missing connection
		 * throws NvConnException(103).
		 */
		public void sendPacket(PacketSender sender) throws IOException {
			if (connection == null) {
				throw new NvConnException(103);
			}
			synchronized (this) {
				connection.pumpSocket();
				sender.sendTo(connection);
			}
		}

		@Override
		protected TestServerInfo doInBackground(TestServerInfo... params) {
			return measureDelay(params);
		}

		@Override
		protected void onPostExecute(TestServerInfo testServerInfo) {
			onMeasured(testServerInfo);
		}

		@Override
		protected void onCancelled(TestServerInfo testServerInfo) {
			onMeasured(testServerInfo);
		}
	}
}
