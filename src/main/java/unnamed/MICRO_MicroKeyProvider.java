package unnamed;

public class MICRO_MicroKeyProvider extends MICRO_KeyProvider {

  @Override
  public String getKey() {
    // Always returns the same constant key.
    return "Micro";
  }
}
