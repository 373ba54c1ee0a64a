/*
 * Keeps an xua instance and passes the type code up; a() hands the instance to static xua.b, and
 * a_5() returns a fixed label.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;

public class BindStatsJob extends XMPushService.j {
  public final xua stats;

  public BindStatsJob(xua stats, int type) {
    super(type);
    this.stats = stats;
  }

  @Override
  public void a() {
    xua.b(this.stats);
  }

  @Override
  public String a_5() {
    return "Handling bind stats";
  }
}
