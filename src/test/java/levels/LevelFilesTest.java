/*
 * Starts the headless backend, then reads each level file from 1 to 30 and checks that it carries
 * its own number, a typed pass condition with targets, and a board with positive width and height.
 */
package levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;
import org.junit.Test;
import support.Headless;

public class LevelFilesTest {

	@Test
	public void everyShippedLevelReads() {
		Headless.start();
		for (int n = 1; n <= 30; n++) {
			LevelDataDefinition d = LevelDataReaderAgent.getLevelData(n);
			assertEquals(n, d.getLevel());
			assertNotNull("pass type " + n, d.getPassCondition().getPassConditionType());
			assertTrue(d.getPassCondition().getTargets().size() > 0);
			assertTrue(d.getSizeX() > 0 && d.getSizeY() > 0);
			// Looks up the startPoints layer at x = 0 in the last row, sizeY - 1, which must hold
			// a value.
			assertNotNull(d.getLayerValue(0, d.getSizeY() - 1, "startPoints"));
		}
	}
}
