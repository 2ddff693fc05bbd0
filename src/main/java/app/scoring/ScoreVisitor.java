/*
 * Scoring callbacks for a magic handler link and for an element-and-magic-type group.
 */
package app.scoring;

import app.match.level.model.ElementMagicPair;
import app.match.level.model.ElementWithHandler;

public interface ScoreVisitor {

    int scoreLink(ElementWithHandler Link);

    int scoreGroup(ElementMagicPair group);
}
