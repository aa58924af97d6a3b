/*
 * Implements NetworkListener and adds reset and setEnabledFlag. The constructor and each method
 * shown throw RuntimeException, so creating an instance fails and no method returns normally.
 * Calls through the NetworkListener interface fail the same way.
 */
package unnamed;

public class PlaceholderImpl
  implements NetworkListener
{
  public PlaceholderImpl()
  {
    throw new RuntimeException("Stub!");
  }

  public void reset()
  {
    throw new RuntimeException("Stub!");
  }

  @Override
  public void onError(int type, int code, int extra, String message)
  {
    throw new RuntimeException("Stub!");
  }

  @Override
  public void onNotify(ErrorEvent event)
  {
    throw new RuntimeException("Stub!");
  }

  /**
   * reset and setEnabledFlag are not NetworkListener overrides but behave the same way.
   */
  public void setEnabledFlag(String name, boolean enabled)
  {
    throw new RuntimeException("Stub!");
  }

  @Override
  public void onData(byte[] data, int length)
  {
    throw new RuntimeException("Stub!");
  }

  @Override
  public void onStop()
  {
    throw new RuntimeException("Stub!");
  }

  @Override
  public void onMessage(HttpClientWrapper client)
  {
    throw new RuntimeException("Stub!");
  }

  @Override
  public void onFailure(int code, String message)
  {
    throw new RuntimeException("Stub!");
  }

  @Override
  public boolean onIntercept(PacketFilter filter)
  {
    throw new RuntimeException("Stub!");
  }
}
