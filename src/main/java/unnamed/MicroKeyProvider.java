package unnamed;

public class MicroKeyProvider extends DefaultAToolsConfig {

  @Override
  public String getLogTag() {
    // The app's own config, found by name in AToolsManager, changes only the log tag.
    return "Micro";
  }
}
