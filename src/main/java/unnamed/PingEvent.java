/*
 * Holds one queued event as it is stored in a table row: the id from the autoincrement column, the
 * target URL, the payload, a key and a retry count. Events built by offerEvent keep id and
 * retryCount at 0 until they are read back from the store.
 */
package unnamed;

public class PingEvent {
	private int id;
	private String url;
	private String dataString;
	private String dataKey;
	private int retryCount;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDataString() {
		return dataString;
	}

	public void setDataString(String dataString) {
		this.dataString = dataString;
	}

	public String getDataKey() {
		return dataKey;
	}

	public void setDataKey(String dataKey) {
		this.dataKey = dataKey;
	}

	public int getRetryCount() {
		return retryCount;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}
	
	
	
}
