/*
 * Another empty subclass, giving one more separately declarable copy of PresentationService.
 */
package app.presentation;

public class PresentationServiceD extends PresentationService {
}
